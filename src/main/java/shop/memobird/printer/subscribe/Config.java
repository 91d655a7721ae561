package shop.memobird.printer.subscribe;

import java.util.List;

/**
 * The app configuration that the GetAppConfig call returns (read with Gson): a list of entries,
 * each with the link it points to. Entry 3 is the share-management page.
 */
public class Config {

    private List<SubscribeConfig> config;

    public List<SubscribeConfig> getConfig() {
        return config;
    }

    /**
     * One configuration entry.
     */
    public static class SubscribeConfig {

        private String link;

        public String getLink() {
            return link;
        }
    }
}
