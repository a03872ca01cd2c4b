/*
 * Holds one dictionary entry: a word, its translation or definition, a direction code, a favourite
 * flag and a user comment. The class implements Serializable. DBHelper creates one object per
 * table row and shares it between its returned lists and maps, so a setter call changes that entry
 * everywhere it is held.
 */
package com.zenvavex.englishuzbekdictionary100k.hard_data;

import java.io.Serializable;

public class SampleWord implements Serializable {
    /**
     * Direction codes matching the TYPE column of DBHelper's comment, history and favorites rows.
     */
    public static final int EN_UZ = 0;
    public static final int UZ_EN = 1;
    public static final int EN_DEF = 2;
    /**
     * -1 marks a direction not yet set; DBHelper's history and favourite loaders set it.
     */
    private int type = -1;
    private String word;
    private String defOrTrans;
    /**
     * 0 or 1 in the shown code; getAllFavorites sets 1.
     */
    private int isFavorite = 0;
    /**
     * Kept until loadComments finds a comment row for the word.
     */
    private String comment = "No comment";

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public SampleWord(String word, String defOrTrans) {
        this.word = word;
        this.defOrTrans = defOrTrans;
    }

    public SampleWord(String word, String defOrTrans, int isFavorite, String comment) {
        this.word = word;
        this.defOrTrans = defOrTrans;
        this.isFavorite = isFavorite;
        this.comment = comment;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getDefOrTrans() {
        return defOrTrans;
    }

    public void setDefOrTrans(String defOrTrans) {
        this.defOrTrans = defOrTrans;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
