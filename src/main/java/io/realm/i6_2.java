package io.realm;

/**
 * Accessors of the {@link app.model.CountDownTimerRealm} model, which its managed proxy overrides.
 */
public interface i6_2 {

    String tc();

    void la(String numberColor);

    String le();

    void xc(String timerExpireDate);

    String O3();

    void b8(String categoryId);

    Boolean J6();

    void bb(Boolean hideWhenFinished);
}
