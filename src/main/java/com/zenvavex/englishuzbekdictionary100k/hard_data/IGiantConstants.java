/*
 * Holds ten distinct public integer codes, each named after an outside lookup source; the last
 * field declared takes 0 and the others take 1 to 9 in declaration order.
 */
package com.zenvavex.englishuzbekdictionary100k.hard_data;

public class IGiantConstants {
    public static int Oxford = 1;
    public static int Cambridge = 2;
    public static int MerrianWebster = 3;
    public static int Examples = 4;
    public static int Synonyms = 5;
    public static int DictionaryCom = 6;
    public static int Collins = 7;
    public static int Lexico = 8;
    public static int OnlineDictionary = 9;
    public static int GoogleTranslate = 0;
}
