package app.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The list type of the plugin's country defaults, for Gson: {@link #b} is ArrayList of
 * {@link CountryDefault}.
 */
public class CountryDefaultsType extends TypeToken<ArrayList<CountryDefault>> {

    public final Type b = getType();
}
