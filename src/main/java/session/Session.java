package session;

/** The logged-in session: the token that requests and the IM connection carry. */
public class Session {
    public String token;
}
