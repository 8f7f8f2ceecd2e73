package it.raf.notizienerazzurre.model;

/**
 * A whole feed. ArticoloListActivity keeps a field of this type and reads the items directly.
 */
public class RSSFeed {
}
