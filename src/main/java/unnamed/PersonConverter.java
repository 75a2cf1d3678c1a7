/*
 * Static, stateless converters between androidx.core.app.Person and android.app.Person, each
 * building the target through its Builder. The icon is the only field that needs conversion:
 * toPerson turns an IconCompat into a platform Icon, and fromPerson rebuilds an IconCompat from
 * the platform Icon.
 */
package unnamed;

import android.app.Person;
import android.graphics.drawable.Icon;
import android.net.Uri;

import androidx.core.graphics.drawable.IconCompat;

/**
 * Maps between the compat Person and android.app.Person field by field: name, icon, uri, key,
 * bot and important.
 */
public abstract class PersonConverter {

    public static Person toPerson(androidx.core.app.Person compatPerson) {
        Person.Builder builder = new Person.Builder().setName(compatPerson.getName());
        IconCompat iconCompat = compatPerson.getIcon();
        Icon icon = null;
        if (iconCompat != null) {
            // toIcon receives a null context; a missing icon stays null in the built Person.
            icon = iconCompat.toIcon(null);
        }
        return builder.setIcon(icon).setUri(compatPerson.getUri()).setKey(compatPerson.getKey()).setBot(compatPerson.isBot()).setImportant(compatPerson.isImportant()).build();
    }

    public static androidx.core.app.Person fromPerson(Person person) {
        CharSequence name = person.getName();
        IconCompat iconCompat = null;
        if (person.getIcon() != null) {
            Icon icon = person.getIcon();
            // copy the platform icon into an IconCompat according to its type
            int type = icon.getType();
            if (type == 2) {
                iconCompat = IconCompat.createWithResource(null, icon.getResPackage(), icon.getResId());
            } else if (type == 4) {
                Uri contentUri = icon.getUri();
                String uriString = contentUri.toString();
                iconCompat = IconCompat.createWithContentUri(uriString);
            } else if (type == 6) {
                Uri contentUri = icon.getUri();
                String uriString = contentUri.toString();
                iconCompat = IconCompat.createWithAdaptiveBitmapContentUri(uriString);
            } else {
                iconCompat = IconCompat.createFromIcon(icon);
            }
        }
        String uri = person.getUri();
        String key = person.getKey();
        boolean isBot = person.isBot();
        boolean isImportant = person.isImportant();
        return new androidx.core.app.Person.Builder().setName(name).setIcon(iconCompat).setUri(uri)
                .setKey(key).setBot(isBot).setImportant(isImportant).build();
    }
}
