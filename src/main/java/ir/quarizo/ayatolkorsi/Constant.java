package ir.quarizo.ayatolkorsi;

public class Constant {
    /**
     * Store selector, 1 to 3; drives ad visibility, gift and share links.
     */
    public static  int market =1;   // The default value is 1       1-->googleplay      2-->Bazar       3-->myket
     public static String other_bazaar = "example-dev";
    public static String gift_bazaar="example-gift";
 }
