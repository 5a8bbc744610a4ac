// Stand-in for the app's REST back end (see BackendServer): LinkedIn's OAuth 2.0 sign-in page and
// endpoints, which the app reaches at the linkedin_base_url setting. Written for this project's callers.
package com.zalviren.carbon.backend;

import static com.zalviren.carbon.backend.BackendServer.route;
import static com.zalviren.carbon.backend.BackendStore.publicCopy;
import static com.zalviren.carbon.backend.BackendStore.str;

import com.google.gson.JsonObject;
import com.zalviren.carbon.backend.BackendServer.ApiException;
import com.zalviren.carbon.backend.BackendServer.Reply;
import com.zalviren.carbon.backend.BackendServer.Request;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * LinkedIn's side of "Sign in with LinkedIn": the authorization page, where the member gives an
 * e-mail and name and allows (or cancels) the sign-in; the redirect with a code and the state; the
 * code exchanged once for an access token; the member's userinfo; and the member's photo, a plain
 * square PNG in a colour of the member's own, which the userinfo's picture points to. The app must
 * be the client the seed settings register. The member's subject is derived from the e-mail.
 */
final class LinkedInRoutes {

    private LinkedInRoutes() {
    }

    static void register() {
        route("GET", "linkedin/oauth/v2/authorization", true, LinkedInRoutes::authorizationPage);
        route("POST", "linkedin/oauth/v2/authorization", true, LinkedInRoutes::authorize);
        route("POST", "linkedin/oauth/v2/accessToken", true, LinkedInRoutes::accessToken);
        route("GET", "linkedin/v2/userinfo", true, LinkedInRoutes::userInfo);
        route("GET", "linkedin/pictures/{sub}.png", true, LinkedInRoutes::picture);
    }

    private static void checkClient(Request r, String clientId, String redirectUri) {
        if (!str(r.store.settings, "linkedin_client_id").equals(clientId) || redirectUri == null || redirectUri.isEmpty()) {
            throw new ApiException(400, "LinkedIn", "Unknown client or no redirect address.");
        }
    }

    /**
     * The sign-in form; it posts back to the same address with the request's parameters.
     */
    private static Reply authorizationPage(Request r) {
        checkClient(r, r.query.get("client_id"), r.query.get("redirect_uri"));
        if (!"code".equals(r.query.get("response_type"))) {
            throw new ApiException(400, "LinkedIn", "Only the authorization code flow is supported.");
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><title>Sign in with LinkedIn</title>"
                + "</head><body><h1>Sign in with LinkedIn</h1><form method=\"post\">");
        for (String name : new String[]{"client_id", "redirect_uri", "state", "scope"}) {
            html.append("<input type=\"hidden\" name=\"").append(name).append("\" value=\"")
                    .append(r.query.getOrDefault(name, "").replace("&", "&amp;").replace("\"", "&quot;")
                            .replace("<", "&lt;")).append("\">");
        }
        // The form asks only for an e-mail and a name, with no password, and accepts any e-mail,
        // unlike LinkedIn, which signs the member in to an existing account.
        html.append("<p><label>E-mail <input name=\"email\" type=\"email\"></label></p>"
                + "<p><label>First name <input name=\"given_name\"></label></p>"
                + "<p><label>Last name <input name=\"family_name\"></label></p>"
                + "<p><button name=\"action\" value=\"allow\">Allow</button> "
                + "<button name=\"action\" value=\"cancel\">Cancel</button></p></form></body></html>");
        return Reply.file("text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply authorize(Request r) {
        String redirectUri = r.text("redirect_uri");
        checkClient(r, r.text("client_id"), redirectUri);
        String state = "&state=" + encode(r.text("state") == null ? "" : r.text("state"));
        if (!"allow".equals(r.text("action"))) {
            return Reply.redirect(redirectUri + "?error=user_cancelled_authorize&error_description="
                    + encode("The member cancelled the sign-in.") + state);
        }
        String email = r.required("email", "Please enter your e-mail address.");
        String givenName = r.text("given_name") == null ? "" : r.text("given_name");
        String familyName = r.text("family_name") == null ? "" : r.text("family_name");
        // The subject is a name-based UUID of the lower-cased e-mail, so the same e-mail always
        // gets the same sub in this stub; LinkedIn gives its own member id instead.
        String sub = UUID.nameUUIDFromBytes(email.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8)).toString();
        JsonObject member = new JsonObject();
        member.addProperty("sub", sub);
        member.addProperty("email", email);
        member.addProperty("email_verified", true);
        member.addProperty("name", (givenName + " " + familyName).trim());
        member.addProperty("given_name", givenName);
        member.addProperty("family_name", familyName);
        member.addProperty("picture", "http://" + r.header("Host") + BackendServer.API_PREFIX + "linkedin/pictures/" + sub + ".png");
        member.addProperty("_redirect_uri", redirectUri);
        String code = UUID.randomUUID().toString();
        // The code stays usable here until it is exchanged once, unlike LinkedIn's codes, which
        // also expire after a short time.
        r.store.linkedInCodes.put(code, member);
        return Reply.redirect(redirectUri + "?code=" + code + state);
    }

    private static Reply accessToken(Request r) {
        checkClient(r, r.text("client_id"), r.text("redirect_uri"));
        if (!str(r.store.settings, "linkedin_client_secret").equals(r.text("client_secret"))
                || !"authorization_code".equals(r.text("grant_type"))) {
            throw new ApiException(401, "LinkedIn", "The client could not be authenticated.");
        }
        JsonObject member = r.text("code") == null ? null : r.store.linkedInCodes.remove(r.text("code"));
        if (member == null || !str(member, "_redirect_uri").equals(r.text("redirect_uri"))) {
            throw new ApiException(400, "LinkedIn", "The authorization code is not valid.");
        }
        String token = UUID.randomUUID().toString();
        // The token stays valid in this stub for as long as the store holds it, though LinkedIn's
        // tokens lapse after the expires_in seconds.
        r.store.linkedInTokens.put(token, member);
        return Reply.empty().with("access_token", token).with("expires_in", 5184000);
    }

    private static Reply userInfo(Request r) {
        String authorization = r.header("Authorization");
        JsonObject member = authorization == null || !authorization.startsWith("Bearer ") ? null
                : r.store.linkedInTokens.get(authorization.substring("Bearer ".length()));
        if (member == null) {
            throw new ApiException(401, "LinkedIn", "The access token is not valid.");
        }
        Reply reply = Reply.empty();
        publicCopy(member).entrySet().forEach(entry -> reply.body.add(entry.getKey(), entry.getValue()));
        return reply;
    }

    private static Reply picture(Request r) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int colour = r.params.get("sub").hashCode() & 0xFFFFFF;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Reply.file("image/png", png.toByteArray());
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
