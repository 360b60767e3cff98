/*
 * Names four text weights, each printing as its lowercase label, so BOLD.toString() gives "bold".
 */
package app.model;

public enum FontWeight {
    DEFAULT("default"),
    BOLD("bold"),
    LIGHT("light"),
    MEDIUM("medium");

    private String value;

    FontWeight(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value + "";
    }
}
