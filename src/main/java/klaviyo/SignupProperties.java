package klaviyo;

/** A new account, made in the app. */
public class SignupProperties {
    public String source = "ANDROID";
}
