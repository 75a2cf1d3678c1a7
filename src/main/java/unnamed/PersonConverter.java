package unnamed;

import android.app.Person;
import android.graphics.drawable.Icon;
import android.net.Uri;

import androidx.core.graphics.drawable.IconCompat;

/**
 * Maps between r24 and android.app.Person field by field: a name, b icon, c uri, d key, e bot, f
 * important.
 */
public abstract class PersonConverter {

    public static Person toPerson(r24 compatPerson) {
        Person.Builder builder = new Person.Builder().setName(compatPerson.a);
        IconCompat iconCompat = compatPerson.b;
        Icon icon = null;
        if (iconCompat != null) {
            // A missing compat icon stays null on the platform person.
            icon = cb2.f(iconCompat, null);
        }
        return builder.setIcon(icon).setUri(compatPerson.c).setKey(compatPerson.d).setBot(compatPerson.e).setImportant(compatPerson.f).build();
    }

    public static r24 fromPerson(Person person) {
        CharSequence name = person.getName();
        IconCompat iconCompat = null;
        if (person.getIcon() != null) {
            Icon icon = person.getIcon();
            // copy the platform icon into an IconCompat according to its type
            int type = cb2.c(icon);
            if (type == 2) {
                iconCompat = IconCompat.b(null, cb2.b(icon), cb2.a(icon));
            } else if (type == 4) {
                Uri contentUri = cb2.d(icon);
                String uriString = contentUri.toString();
                // URI-based types 4 and 6 keep only the URI string, not the Icon.
                iconCompat = new IconCompat(4);
                iconCompat.b = uriString;
            } else if (type == 6) {
                Uri contentUri = cb2.d(icon);
                String uriString = contentUri.toString();
                iconCompat = new IconCompat(6);
                iconCompat.b = uriString;
            } else {
                // Any other type wraps the platform Icon itself under type -1.
                iconCompat = new IconCompat(-1);
                iconCompat.b = icon;
            }
        }
        String uri = person.getUri();
        String key = person.getKey();
        boolean isBot = person.isBot();
        boolean isImportant = person.isImportant();
        r24 compatPerson = new r24();
        compatPerson.a = name;
        compatPerson.b = iconCompat;
        compatPerson.c = uri;
        compatPerson.d = key;
        compatPerson.e = isBot;
        compatPerson.f = isImportant;
        return compatPerson;
    }
}
