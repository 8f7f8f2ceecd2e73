package it.raf.notizienerazzurre.util;

import a.a.a.ar;
import a.a.a.l;

import android.util.Log;

import java.net.URL;
import java.util.List;

public class HTMLParser {

    /**
     * Chooses extraction by exact, case-sensitive site name, and nomeSito must be non-null. Any
     * other name returns "". For Calciomercato.com and Goal.com the first header image, if one
     * exists, is placed before the article text.
     */
    public String getArticleText(String url, String nomeSito){
        String content = "";
        ar doc = null;
        try {
            doc = new ar(new URL(url));
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        if(nomeSito.equals("TuttoSport")){
            List newsText = doc.f("txt_pt_left");
            // Only the first match is used. An extra earlier match on the page would change what
            // gets extracted.
            content = ((l) newsText.get(0)).b().toString();
        }else if(nomeSito.equals("Canale Inter")){
            List newsText = doc.f("content");
            content = ((l) newsText.get(0)).b().toString();
        }else if(nomeSito.equals("Calciomercato.com")){
            List newsText = doc.f("text");
            List headerImage = doc.a("article").e("img");
            if (headerImage.size() > 0){
                content += headerImage.get(0).toString();
            }
            content+= ((l) newsText.get(0)).b().toString();
        }else if(nomeSito.equals("Goal.com")){
            List newsText = doc.f("article-text");
            List headerImage = doc.f("article-image");
            Log.i("GOAL_COM", " Image size " + headerImage.size());
            if (headerImage.size() > 0){
                Log.i("GOAL_COM", " Testo " + headerImage.get(0).toString());
                content+= headerImage.get(0).toString();
            }
            content+= ((l) newsText.get(0)).b().toString();
        }
        return content;
    }

    /**
     * Builds the table as plain text: one line per row, each cell preceded by a space. Any failure
     * while walking the rows is swallowed, and the rows built so far are returned.
     */
    public String getClassifica(){
        String classifica = "";
        ar doc = null;
        try {
            doc = new ar(new URL("http://www.legaseriea.it/it/serie-a-tim/classifica-estesa/classifica"));
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        try{
            List div = doc.a("_BDC_classifica_estesa_WAR_LegaCalcioBDC_classifica_estesa").e("tr");
            for (Object row : div){
                List columns = ((l)row).e("td");
                for (Object column : columns){
                    classifica += " "+((l)column).j().toString();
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
     * rendered as a string.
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
        ar doc = null;
        try {
            doc = new ar(new URL(url));
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        List div = doc.f("chart_boxes");
        String risultati = ((l) div.get(0)).toString();
        return risultati;
    }
}
