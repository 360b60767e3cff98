package app.model;

/**
 * A language the store is offered in: its code and its name in English and in itself.
 */
public class LanguageEntry {

    private String code;
    private String englishName;
    private String nativeName;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getNativeName() {
        return nativeName;
    }

    public void setNativeName(String nativeName) {
        this.nativeName = nativeName;
    }

    /** The name shown in the language list: the English one. */
    public String getName() {
        return englishName;
    }
}
