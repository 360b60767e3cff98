package app.preorder;

import app.condition.Condition;

import java.util.ArrayList;

/**
 * A pre-order rule of the "pre-order" plugin: the products it applies to are those meeting its
 * conditions, all of them when the match type is "ALL", else any one.
 */
public class PreOrder {

    private ArrayList<Condition> conditions;
    private String matchType;

    public ArrayList<Condition> getConditions() {
        return conditions;
    }

    public String getMatchType() {
        return matchType;
    }
}
