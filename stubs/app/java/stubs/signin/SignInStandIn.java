/*
 * Stand-in for the Facebook and Google sign-in SDKs (not served here): signing in as an email
 * gives the access token "stand-in:" + email, which the stand-in server accepts and reads the
 * account's email from.
 */
package stubs.signin;

public final class SignInStandIn {

    private SignInStandIn() {
    }

    public static String signIn(String email) {
        return "stand-in:" + email;
    }
}
