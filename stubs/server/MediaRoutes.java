// Stand-in for the object storage the app uploads videos to (OssUploader: STS credentials from
// /api/file/sts-token, then an OSS PostObject form upload to https://<bucket>.<endpoint>/).
// The credentials name the app's asset host as endpoint, with its first label as the bucket, so the
// upload reaches this server through the backend setting (BackendHost); the object is kept here and
// served back under the access domain <base>/oss/<key>. Policy and signature are checked the way OSS
// does (HMAC-SHA1 of the policy with the secret behind the issued key), with the key inside dirPrefix
// and the token unexpired.
package server;

import static server.BackendServer.map;
import static server.BackendServer.ok;
import static server.Req.str;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class MediaRoutes {

    static final String DIR_PREFIX = "media";
    static final long TOKEN_LIFE_MS = 3600_000L;

    private MediaRoutes() {
    }

    static void register(BackendServer s) {
        s.route("GET", "/api/file/sts-token", MediaRoutes::stsToken);
        s.route("POST", "/", MediaRoutes::postObject);
        s.route("GET", "/oss/" + DIR_PREFIX + "/{name}", MediaRoutes::object);
    }

    /** Issues upload credentials for the signed-in user: a key, its secret and a security token. */
    static Object stsToken(Req r) throws Exception {
        long userId = r.user().get("id").getAsLong();
        long expiration = System.currentTimeMillis() + TOKEN_LIFE_MS;
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("accessKeyId", "STS." + UUID.randomUUID().toString().replace("-", ""));
        row.addProperty("secret", UUID.randomUUID().toString());
        row.addProperty("securityToken", UUID.randomUUID().toString());
        row.addProperty("expiration", expiration);
        r.store().insert("ossCredentials", row);
        String policy = Base64.getEncoder().encodeToString(("{\"expiration\":" + expiration
                + ",\"conditions\":[[\"starts-with\",\"$key\",\"" + DIR_PREFIX + "/\"]]}").getBytes(StandardCharsets.UTF_8));
        return ok(map("accessKeyId", str(row, "accessKeyId"), "securityToken", str(row, "securityToken"),
                "policy", policy, "signature", sign(str(row, "secret"), policy), "expiration", expiration,
                "endpoint", "https://assets.shop.example", "bucketName", "assets", "region", "stand-in",
                "dirPrefix", DIR_PREFIX + "/", "accessDomain", r.baseUrl() + "/oss"));
    }

    /** OSS PostObject: the form fields are checked against the issued credentials, then the file is kept. */
    static Object postObject(Req r) throws Exception {
        Map<String, Req.Part> form = new HashMap<>();
        for (Req.Part part : r.parts()) {
            form.put(part.name, part);
        }
        String key = text(form.get("key"));
        String policy = text(form.get("policy"));
        Req.Part file = form.get("file");
        JsonObject credential = null;
        for (JsonObject row : r.store().table("ossCredentials")) {
            if (str(row, "accessKeyId").equals(text(form.get("OSSAccessKeyId")))) {
                credential = row;
            }
        }
        if (credential == null || !str(credential, "securityToken").equals(text(form.get("x-oss-security-token")))
                || credential.get("expiration").getAsLong() < System.currentTimeMillis()) {
            return error(403, "InvalidAccessKeyId");
        }
        if (policy == null || !sign(str(credential, "secret"), policy).equals(text(form.get("signature")))) {
            return error(403, "SignatureDoesNotMatch");
        }
        if (key == null || !key.startsWith(DIR_PREFIX + "/") || key.indexOf('/', DIR_PREFIX.length() + 1) >= 0
                || file == null || file.bytes.length == 0) {
            return error(400, "InvalidArgument");
        }
        JsonObject object = new JsonObject();
        object.addProperty("key", key);
        object.addProperty("userId", credential.get("userId").getAsLong());
        object.addProperty("fileId", r.store().saveFile(key, file.contentType, file.bytes));
        r.store().insert("ossObjects", object);
        String status = text(form.get("success_action_status"));
        return new BackendServer.Raw(status == null ? 204 : Integer.parseInt(status), "text/plain", new byte[0]);
    }

    static Object object(Req r) {
        for (JsonObject row : r.store().table("ossObjects")) {
            if (str(row, "key").equals(DIR_PREFIX + "/" + r.path("name"))) {
                Store.StoredFile file = r.store().files.get(str(row, "fileId"));
                return new BackendServer.Raw(200, file.contentType, file.bytes);
            }
        }
        return error(404, "NoSuchKey");
    }

    static String text(Req.Part part) {
        return part == null ? null : new String(part.bytes, StandardCharsets.UTF_8);
    }

    static String sign(String secret, String policy) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return Base64.getEncoder().encodeToString(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8)));
    }

    static BackendServer.Raw error(int status, String code) {
        return new BackendServer.Raw(status, "application/xml",
                ("<Error><Code>" + code + "</Code></Error>").getBytes(StandardCharsets.UTF_8));
    }
}
