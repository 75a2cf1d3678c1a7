package io.realm.internal; public class ObjectServerFacade {}
