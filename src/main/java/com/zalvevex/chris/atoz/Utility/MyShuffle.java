/*
 * Reorders a string's characters by repeatedly removing a randomly chosen remaining character and
 * appending it to the output. A nonzero level seeds the generator with 144 times the level, so the
 * same input and level always yield the same order. Level 0 gives a fresh order on each call. On
 * an exception the method returns "2".
 */
package com.zalvevex.chris.atoz.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MyShuffle {
    public final long SEED_GEN = 144;
    String alphabet;
    int level;

    public MyShuffle(String alphabet, int level){
        this.alphabet = alphabet;
        this.level = level;
    }

    public String shuffle(String input){
        Random rand;
        List<Character> characters = new ArrayList<Character>();
        try {
            if (level != 0) {
                // Example: level 3 seeds with 432.
                long lvltoseed = SEED_GEN * level;
                rand = new Random(lvltoseed);
            } else rand = new Random();
            for (char c : input.toCharArray()) {
                characters.add(c);
            }
            StringBuilder output = new StringBuilder(input.length());
            while (characters.size() != 0) {
                int randPicker = rand.nextInt(characters.size());
                output.append(characters.remove(randPicker));
            }
            return output.toString();
        }
        catch(Exception exp){
            exp.getMessage();
            return "2";
        }

    }
}
