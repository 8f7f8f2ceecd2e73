/*
 * Downloads pages with the Jericho parser and extracts parts of them: an article body for a few
 * known sites, the Serie A standings as plain text lines, and one matchday's results block as
 * HTML. Each method fetches synchronously on the calling thread, so it must run off Android's main
 * thread. Lookups take the first match by index, so a page without the expected class makes
 * getArticleText and getRisultati throw IndexOutOfBoundsException. getClassifica catches every
 * error and returns what it has built so far.
 */
package it.raf.notizienerazzurre.util;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Source;

import android.util.Log;

import java.net.URL;
import java.util.List;

public class HTMLParser {

    /**
     * Chooses extraction by exact, case-sensitive site name, and nomeSito must be non-null. Any
     * other name returns "". For Calciomercato.com and Goal.com the first header image, if one
     * exists, is placed before the article text. A page that can't be fetched returns null.
     */
    public String getArticleText(String url, String nomeSito){
        String content = "";
        Source doc = null;
        try {
            doc = new Source(new URL(url));
        } catch (java.io.IOException e) {
            e.printStackTrace();
            return null;
        }
        if(nomeSito.equals(Constants.TUTTOSPORT)){
            // getContent keeps the inner HTML of the first match without its own tag.
            List<Element> newsText = doc.getAllElementsByClass("txt_pt_left");
            content = newsText.get(0).getContent().toString();
        }else if(nomeSito.equals(Constants.CANALE_INTER)){
            List<Element> newsText = doc.getAllElementsByClass("content");
            content = newsText.get(0).getContent().toString();
        }else if(nomeSito.equals(Constants.CALCIOMERCATO_COM)){
            List<Element> newsText = doc.getAllElementsByClass("text");
            // Images are searched only inside the element with id article. The image tag is kept
            // whole, unlike the text.
            List<Element> headerImage = doc.getElementById("article").getAllElements("img");
            if (headerImage.size() > 0){
                content += headerImage.get(0).toString();
            }
            content+= newsText.get(0).getContent().toString();
        }else if(nomeSito.equals(Constants.GOAL_COM)){
            List<Element> newsText = doc.getAllElementsByClass("article-text");
            List<Element> headerImage = doc.getAllElementsByClass("article-image");
            Log.i("GOAL_COM", " Image size " + headerImage.size());
            if (headerImage.size() > 0){
                Log.i("GOAL_COM", " Testo " + headerImage.get(0).toString());
                content+= headerImage.get(0).toString();
            }
            content+= newsText.get(0).getContent().toString();
        }
        return content;
    }

    public String getClassifica(){
        String classifica = "";
        Source doc = null;
        try {
            doc = new Source(new URL("http://www.legaseriea.it/it/serie-a-tim/classifica-estesa/classifica"));
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        // When the fetch failed doc is still null, so the dereference below throws and is caught,
        // returning an empty string.
        try{
            List<Element> rows = doc.getElementById("_BDC_classifica_estesa_WAR_LegaCalcioBDC_classifica_estesa").getAllElements("tr");
            for (Element row : rows){
                List<Element> columns = row.getAllElements("td");
                for (Element column : columns){
                    // Each cell's text is preceded by a space and each row ends with a newline,
                    // e.g. cells 1, Inter and 90 give " 1 Inter 90" followed by a newline. A row
                    // with no td cells gives just a newline.
                    classifica += " "+column.getTextExtractor().toString();
                }
                classifica += "\n";
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        return classifica;
    }

    /**
     * numGiornata is added unchecked as the last query parameter. The result is the first match
     * rendered as a string, or null when the page can't be fetched.
     */
    public String getRisultati(int numGiornata){
        String url = "http://www.legaseriea.it/it/serie-a-tim/campionato-classifica?" +
                "p_p_id=BDC_tabellone_partite_giornata_WAR_LegaCalcioBDC&" +
                "p_p_lifecycle=0&" +
                "p_p_state=normal&" +
                "p_p_mode=view&" +
                "p_p_col_id=column-1&" +
                "p_p_col_count=1&" +
                "_BDC_tabellone_partite_giornata_WAR_LegaCalcioBDC_numeroGiornata="+numGiornata;
        Source doc = null;
        try {
            doc = new Source(new URL(url));
        } catch (java.io.IOException e) {
            e.printStackTrace();
            return null;
        }
        List<Element> div = doc.getAllElementsByClass("chart_boxes");
        // Unlike getArticleText, this returns the whole element including its own tag.
        return div.get(0).toString();
    }
}
