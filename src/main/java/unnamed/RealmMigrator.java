package unnamed;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Migration of the per-wallet Realm files to schema 55. Every stored class gets the fields its
 * entity class declares and the file lacks; existing fields and rows are kept, so running it
 * twice changes nothing.
 */
public final class RealmMigrator implements RealmMigration {
    private static final String[] ENTITY_PACKAGES = {"unnamed.", "com.taltalor.app.repository.entity."};

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        for (RealmObjectSchema objectSchema : realm.getSchema().getAll()) {
            Class<?> entity = entityClass(objectSchema.getClassName());
            if (entity == null) {
                // A class the app no longer has keeps its rows untouched.
                continue;
            }
            for (Class<?> c = entity; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    if (!objectSchema.hasField(field.getName())) {
                        objectSchema.addField(field.getName(), field.getType());
                    }
                }
            }
        }
    }

    private static Class<?> entityClass(String className) {
        for (String prefix : ENTITY_PACKAGES) {
            try {
                return Class.forName(prefix + className);
            } catch (ClassNotFoundException ignored) {
                // Tried in the next package.
            }
        }
        return null;
    }
}
