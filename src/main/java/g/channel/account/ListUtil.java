/*
 * Copies the varargs into a new ArrayList, so the result can grow, unlike a list from
 * Arrays.asList.
 */
package g.channel.account;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListUtil {
    @SafeVarargs
    public static <T> List<T> withList(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
