/*
 * Shared fixed values: the remote site-list endpoint, language codes, key strings, site display
 * names, RSS element names, and build and layout flags.
 */
package it.raf.notizienerazzurre.util;

public class Constants {

    //URL
    public static final String JSON_URL = "https://www.newsfeed.example/getInterNewsSites.php";

    /**
     * Language codes; when passed to JSONHandler.getJsonFromUrl they are sent lowercased, so ITA
     * becomes language=ita.
     */
    public static final String ITA = "ITA";
    public static final String ENG = "ENG";
    /**
     * Key strings; changing one breaks lookups of anything stored or passed under the old value.
     */
    public static final String IS_FIRST_RUN = "IsFirstRun";
    public static final String IS_FIRST_RUN_COOKIES = "IsFirstRunCookies";
    public static final String LANGUAGE = "language";
    public static final String IS_RATED = "IsRated";
    public static final String APP_OPEN_COUNT = "OpenCount";

    //News site names
    public static final String CALCIOMERCATO_COM = "Calciomercato.com";
    /**
     * HTMLParser.getArticleText compares the caller's site name to TUTTOSPORT, CANALE_INTER,
     * CALCIOMERCATO_COM and GOAL_COM with case-sensitive equals, so these texts must match
     * exactly. The other names here get no article extraction.
     */
    public static final String TUTTOSPORT = "TuttoSport";
    public static final String GAZZETTA = "Gazzetta dello Sport";
    public static final String CORSPORT = "Corriere dello Sport";
    public static final String THEOFFSIDEINTERMILAN = "The Offside Inter Milan";

    public static final String INTER_IT = "Inter.it";
    public static final String CANALE_INTER = "Canale Inter";
    public static final String SKY_SPORTS = "Sky Sports";
    public static final String GOAL_COM = "Goal.com";
    public static final String ESPN_FC = "ESPN FC";
    public static final String SPORTNOW = "Sportnow.it";
    public static final String SKY_SPORT_IT = "Sky Sport";


    public static final String SOLO_INTER = "SoloInter.it";


    //xml elements names
    public static String TAG_CHANNEL = "channel";
    /**
     * These, with TAG_CHANNEL above, name the RSS feed elements.
     */
    public static String TAG_TITLE = "title";
    public static String TAG_LINK = "link";
    public static String TAG_DESCRIPTION = "description";
    public static String TAG_LANGUAGE = "language";
    public static String TAG_ITEM = "item";
    public static String TAG_PUB_DATE = "pubDate";
    public static String TAG_GUID = "guid";
    public static String TAG_ENCLOSURE = "enclosure";

    public static final String ID = "ID";
    public static final String WEBSITE = "WEBSITE";

    public static final String NOME_SITO = "NOME_SITO";


    public static final boolean BUILD_PLAY_STORE = true;
    public static final float TOOLBAR_ELEVATION = 5f;

    public static final String IS_TWOPANE = "TWOPANE";
}
