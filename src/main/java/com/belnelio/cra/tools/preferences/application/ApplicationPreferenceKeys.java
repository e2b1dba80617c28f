package com.belnelio.cra.tools.preferences.application;

import com.belnelio.cra.tools.preferences.AbstractPreferences;

import java.util.Comparator;

public class ApplicationPreferenceKeys {

	/** Application menu Key. */
	public static final String APP_DETAILS = "app.details";

    /** Application tool Key. */
    public static final String APP_TOOL = "tool_{0}";

    /** Application default Key. */
    public static final String APP_DEFAULT = "default";

    /** Application details menu Key. */
	public static final String APP_DETAILS_DEFAULT = APP_DETAILS + "." + APP_DEFAULT;

	/** Application details menu Key. */
	public static final String APP_DETAILS_TOOL_X = APP_DETAILS + "." + APP_TOOL;

	/** Application Neighbor menu Key. */
	public static final String APP_NEIGHBOR = "app.neighbor";

	/** Application neighbor menu default Key. */
	public static final String APP_NEIGHBOR_DEFAULT = APP_NEIGHBOR + "." + APP_DEFAULT;

	/** Application neighbor tool Key. */
	public static final String APP_NEIGHBOR_TOOL_X = APP_NEIGHBOR + "." + APP_TOOL;

	/**
	 * Each group selects its preferences by key prefix and supplies its own default command.
	 */
	public enum Type implements AbstractPreferences.PreferencesGroup {
		DETAILS {
			@Override
			public AbstractPreferences.PreferenceKey getDefault() {
				// Used when the details group has no default entry or it is empty. The IP marker
				// is replaced at launch; the name marker holds the name returned by getAppName.
				return new ApplicationPreferenceKey(APP_DETAILS_DEFAULT,
						"cmd /C start https://[%CONTEXT_IP%]:6443 [%APP_NAME::Web Browser%]");
			}

			@Override
			public String getKey() {
				return APP_DETAILS;
			}

			@Override
			public String getToolKey() {
				return APP_DETAILS_TOOL_X;
			}
		}, NEIGHBOR {
			@Override
			public AbstractPreferences.PreferenceKey getDefault() {
				// Used when the neighbor group has no default entry or it is empty.
				return new ApplicationPreferenceKey(APP_NEIGHBOR_DEFAULT,
						"mstsc /v:[%CONTEXT_IP%] [%APP_NAME::Windows Remote Desktop%]");
			}

			@Override
			public String getToolKey() {
				return APP_NEIGHBOR_TOOL_X;
			}

			@Override
			public String getKey() {
				return APP_NEIGHBOR;
			}
		};

		public abstract String getToolKey();
		@Override
		public Comparator<String> getKeyComparator() {
			// Orders the group's keys so its default key always comes first.
			return keyComparator(getDefault().getKey());
		}

        /**
         * When both keys end in "_<number>" they compare numerically, so tool_2 sorts before
         * tool_10, where a string compare would reverse them. Any other pair compares
         * alphabetically.
         */
        private static Comparator<String> keyComparator(String defaultKey) {
            return (key1, key2) -> {
                // Si l'une des clés est la clé par défaut
                if (key1.equals(defaultKey) && key2.equals(defaultKey)) {
                    return 0;
                } else if (key1.equals(defaultKey)) {
                    return -1;
                } else if (key2.equals(defaultKey)) {
                    return 1;
                }
                // Essayer d'extraire le suffixe numérique
                int suffix1 = extractNumericSuffix(key1);
                int suffix2 = extractNumericSuffix(key2);
                if (suffix1 != -1 && suffix2 != -1) {
                    return Integer.compare(suffix1, suffix2);
                }
                // Comparaison alphabétique pour les autres cas
                return key1.compareTo(key2);
            };
        }

        /**
         * Example: "app.details.tool_3" splits on "_" into ["app.details.tool", "3"] and gives 3.
         * "app.details.default" has no "_" and gives -1.
         */
        private static int extractNumericSuffix(String key) {
            String[] parts = key.split("_");
            try {
                // Récupère le suffixe après "_"
                return parts.length > 1 ? Integer.parseInt(parts[parts.length - 1]) : -1;
            } catch (NumberFormatException e) {
                return -1; // Indique qu'il n'y a pas de suffixe numérique
            }
        }
    }
}
