/*
 * Gives Gson the ArrayList<String> type used to read saved crumbs.
 */
package app.dalveren;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class StringListToken extends TypeToken<ArrayList<String>> {
}
