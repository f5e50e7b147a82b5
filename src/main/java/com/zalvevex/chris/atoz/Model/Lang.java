/*
 * Wraps one description string, which the list adapter shows per row.
 */
package com.zalvevex.chris.atoz.Model;

//Holds language information
public class Lang {
    public Lang(String Desc){
        this.Desc = Desc;
    }
    public String Desc;
}
