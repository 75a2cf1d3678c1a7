/*
 * Gson type token for a list of Connection entities, so Gson knows the element type when it
 * deserializes.
 */
package com.taltalor.app.viewmodel;

import com.taltalor.app.entity.lifi.Connection;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ConnectionListType extends TypeToken<List<Connection>>{}
