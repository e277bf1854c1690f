/*
 * An immutable pair of texts that DBAdapter builds from one row; callers read it back through the
 * two getters.
 */
package ir.quarizo.ayatolkorsi.database;

/**
 * One line of the passage: its Arabic text and its Persian translation.
 */
public class Doa {

    private final String arabi;
    private final String farsi;

    public Doa(String arabi, String farsi) {
        this.arabi = arabi;
        this.farsi = farsi;
    }

    public String getarabi() {
        return arabi;
    }

    public String getfarsi() {
        return farsi;
    }
}
