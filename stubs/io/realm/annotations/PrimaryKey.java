package io.realm.annotations; public @interface PrimaryKey {}
