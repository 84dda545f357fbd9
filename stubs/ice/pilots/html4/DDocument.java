// Stand-in for the HTML layout engine's document.
package ice.pilots.html4;

import java.net.MalformedURLException;
import java.net.URL;

public class DDocument {

    private final URL baseURL;

    public DDocument(URL baseURL) {
        this.baseURL = baseURL;
    }

    public URL getBaseURL() {
        return baseURL;
    }

    /** Resolves a reference against the base URL; one that can't be resolved is kept as it is. */
    public String resolveUrl(String url) {
        try {
            return new URL(baseURL, url).toString();
        } catch (MalformedURLException e) {
            return url;
        }
    }
}
