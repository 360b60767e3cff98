package app.task;

import com.facebook.AccessToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * The codeless app-indexing helper the configuration and showcase tasks drive (its timer and the
 * tree sent last): a view tree is sent only when its hash differs from the last one.
 */
public class IndexingHelper {
    public static final String TAG = "IndexingHelper";

    public Timer timer;
    /** Hash of the tree sent last; null before the first (or after rescheduling). */
    public String lastTree;
    /** The requests sent, oldest first. */
    public final List<Request> sent = new ArrayList<>();

    /** Sends an indexing request and remembers the hash of its tree. */
    public void index(Request request, String hash) {
        sent.add(request);
        lastTree = hash;
    }

    /** One indexing request: the view tree, who sends it and for which app. */
    public static class Request {
        public final String tree;
        public final AccessToken accessToken;
        public final String applicationId;
        public final String requestType;

        Request(String tree, AccessToken accessToken, String applicationId, String requestType) {
            this.tree = tree;
            this.accessToken = accessToken;
            this.applicationId = applicationId;
            this.requestType = requestType;
        }

        public static Request build(String tree, AccessToken accessToken, String applicationId, String requestType) {
            return new Request(tree, accessToken, applicationId, requestType);
        }
    }
}
