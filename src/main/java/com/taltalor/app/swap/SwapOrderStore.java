/*
 * Keeps swap orders in the Realm database swap-orders.realm and folds in any JSON order list still
 * held in SharedPreferences. get and getAll both run migrateLegacyOrders before reading. That step
 * parses the legacy list and merges it into Realm in one transaction. It clears the preference key
 * only after the commit, or when the data is unreadable or empty. Each synchronized method opens
 * its own Realm instance and closes it in a finally block. Reads return detached copies, so
 * callers never hold a live Realm object. Schema version 4, together with applySchemaMigration,
 * adds fields missing from older database files.
 */
package com.taltalor.app.swap;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltalor.app.App;
import com.taltalor.app.repository.entity.RealmSwapOrder;
import com.google.gson.reflect.TypeToken;

import dagger.hilt.android.qualifiers.ApplicationContext;

import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObjectSchema;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.ToLongFunction;

import javax.inject.Inject;

import unnamed.GsonContext;

/**
 * Persists swap orders locally.
 *
 * <p>Orders are stored in a Realm database keyed by order ID. Orders left in SharedPreferences by
 * the previous store are moved into Realm on first access.
 */
public final class SwapOrderStore
{
	private static final String PREFS_NAME = "swap_orders";
	/**
	 * Key of the JSON order list left in SharedPreferences; migrateLegacyOrders reads it and
	 * removes it.
	 */
	private static final String ORDERS_KEY = "orders";
	private static final String DATABASE_NAME = "swap-orders.realm";

	private final SharedPreferences preferences;
	private final GsonContext gson;
	private final Type orderListType;
	/**
	 * Shared by every Realm.getInstance call, so all methods open the same file with the same
	 * schema version and migration.
	 */
	private final RealmConfiguration realmConfiguration;

	@Inject
	public SwapOrderStore(@ApplicationContext Context context)
	{
		this.preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		this.gson = new GsonContext();
		// Captures the generic List<SwapOrder> type so the JSON array parses into SwapOrder
		// elements.
		this.orderListType = new TypeToken<List<SwapOrder>>(){}.getType();
		realmConfiguration = new RealmConfiguration.Builder()
				.name(DATABASE_NAME)
				.schemaVersion(4L)
				.migration(SwapOrderStore::applySchemaMigration)
				.allowWritesOnUiThread(true)
				.build();
	}
	/** Sort key used to order the stored swap orders. */
	private static long getUpdatedAt(SwapOrder order)
	{
		// Key for the getAll comparator, which reverses it so larger updatedAt values come first.
		return order.updatedAt;
	}
	/** Merges legacy swap orders into the Realm store. */
	public static void upsertLegacyOrders(List<SwapOrder> orders, Realm realm)
	{
		for (SwapOrder order : orders)
		{
			// Orders with a null, empty or whitespace-only id are skipped, because id is the
			// lookup key.
			if (order == null || order.id == null || order.id.trim().isEmpty()) continue;
			RealmSwapOrder existing = realm.where(RealmSwapOrder.class).equalTo("id", order.id).findFirst();
			// Converts the stored row so the merge policy compares two SwapOrder values; null
			// means the order is not yet stored.
			SwapOrder existingOrder = existing == null ? null : existing.toSwapOrder();
			// insertOrUpdate replaces any row with the same id with the snapshot the policy chose.
			realm.insertOrUpdate(RealmSwapOrder.from(SwapOrderMergePolicy.select(existingOrder, order)));
		}
	}
	/** Adds the fields introduced by each schema version to the RealmSwapOrder schema. */
	public static void applySchemaMigration(DynamicRealm realm, long oldVersion, long newVersion)
	{
		long version = oldVersion;
		// The steps cascade. For example, oldVersion 1 adds the approval fields and becomes 2,
		// then gains the fee fields and becomes 3, then gains bridgeExplorerLink.
		if (version == 1L)
		{
			RealmObjectSchema orderSchema = realm.getSchema().get("RealmSwapOrder");
			// The hasField checks keep a step from failing when the field is already present.
			if (orderSchema != null && !orderSchema.hasField("approvalMethod")) orderSchema.addField("approvalMethod", String.class);
			if (orderSchema != null && !orderSchema.hasField("approvalResetTxHash")) orderSchema.addField("approvalResetTxHash", String.class);
			version++;
		}
		if (version == 2L)
		{
			RealmObjectSchema orderSchema = realm.getSchema().get("RealmSwapOrder");
			if (orderSchema != null && !orderSchema.hasField("platformFeeTokenAddress")) orderSchema.addField("platformFeeTokenAddress", String.class);
			if (orderSchema != null && !orderSchema.hasField("platformFeeTokenSymbol")) orderSchema.addField("platformFeeTokenSymbol", String.class);
			// Integer.TYPE and Long.TYPE add primitive int and long fields, unlike the String
			// fields around them.
			if (orderSchema != null && !orderSchema.hasField("platformFeeTokenDecimals")) orderSchema.addField("platformFeeTokenDecimals", Integer.TYPE);
			if (orderSchema != null && !orderSchema.hasField("platformFeeAmountRaw")) orderSchema.addField("platformFeeAmountRaw", String.class);
			if (orderSchema != null && !orderSchema.hasField("feeObservedAmountRaw")) orderSchema.addField("feeObservedAmountRaw", String.class);
			if (orderSchema != null && !orderSchema.hasField("feePartnerAmountRaw")) orderSchema.addField("feePartnerAmountRaw", String.class);
			if (orderSchema != null && !orderSchema.hasField("feeReconciliationStatus")) orderSchema.addField("feeReconciliationStatus", String.class);
			if (orderSchema != null && !orderSchema.hasField("feeReconciliationTime")) orderSchema.addField("feeReconciliationTime", Long.TYPE);
			version++;
		}
		if (version == 3L)
		{
			RealmObjectSchema orderSchema = realm.getSchema().get("RealmSwapOrder");
			if (orderSchema != null && !orderSchema.hasField("bridgeExplorerLink")) orderSchema.addField("bridgeExplorerLink", String.class);
		}
	}
	/** Writes one swap order to Realm. */
	public static void saveInRealm(SwapOrder order, Realm realm)
	{
		// Writes the snapshot as given and replaces any stored row with the same id, without
		// consulting SwapOrderMergePolicy.
		realm.insertOrUpdate(RealmSwapOrder.from(order));
	}
	/** Merges the given swap orders into Realm and counts the orders written. */
	public static void upsertAllInRealm(List<SwapOrder> orders, int[] changedCount, Realm realm)
	{
		for (SwapOrder order : orders)
		{
			if (order == null || order.id == null || order.id.trim().isEmpty()) continue;
			RealmSwapOrder existing = realm.where(RealmSwapOrder.class).equalTo("id", order.id).findFirst();
			SwapOrder existingOrder = existing == null ? null : existing.toSwapOrder();
			realm.insertOrUpdate(RealmSwapOrder.from(SwapOrderMergePolicy.select(existingOrder, order)));
			// Counts every order with a usable id, whatever the merge chose. For example, three
			// orders with one null id gives 2. The one-element array lets saveAll read the count
			// after its lambda finishes.
			changedCount[0]++;
		}
	}
	/** Moves orders stored in SharedPreferences into Realm. */
	private void migrateLegacyOrders()
	{
		String json = preferences.getString(ORDERS_KEY, null);
		// This runs on every get and getAll call, so when no legacy data exists the method returns
		// here.
		if (json == null || json.trim().isEmpty()) return;

		List<SwapOrder> orders;
		try
		{
			// A malformed string makes the parser throw a RuntimeException, and the handler then
			// drops the key so later calls do not try it again.
			orders = gson.fromJson(json, orderListType);
		}
		catch (RuntimeException parseError)
		{
			// Discard unreadable legacy data.
			preferences.edit().remove(ORDERS_KEY).apply();
			return;
		}
		// If the JSON parses to null or to an empty list, the key is removed and nothing is
		// written.
		if (orders == null || orders.isEmpty())
		{
			preferences.edit().remove(ORDERS_KEY).apply();
			return;
		}

		Realm realm = Realm.getInstance(realmConfiguration);
		try
		{
			realm.executeTransaction(txRealm -> upsertLegacyOrders(orders, txRealm));
			// Remove only after the Realm transaction commits.
			preferences.edit().remove(ORDERS_KEY).apply();
		}
		catch (RuntimeException storageError)
		{
			// Keep the SharedPreferences copy so the next call can migrate it.
		}
		finally
		{
			realm.close();
		}
	}
	/** Returns the stored swap order with the given ID, or null. */
	public synchronized SwapOrder get(String orderId)
	{
		// A null id returns before any migration or Realm access.
		if (orderId == null) return null;
		migrateLegacyOrders();
		Realm realm = Realm.getInstance(realmConfiguration);
		try
		{
			RealmSwapOrder order = realm.where(RealmSwapOrder.class).equalTo("id", orderId).findFirst();
			// copyFromRealm detaches the row, so the returned order stays usable after realm.close
			// runs in the finally block.
			return order == null ? null : realm.copyFromRealm(order).toSwapOrder();
		}
		finally
		{
			realm.close();
		}
	}
	/** Returns all stored swap orders, most recently updated first. */
	public synchronized List<SwapOrder> getAll()
	{
		migrateLegacyOrders();
		Realm realm = Realm.getInstance(realmConfiguration);
		try
		{
			// Copies the whole unordered result set before close; sorting happens after
			// conversion.
			List<RealmSwapOrder> realmOrders = realm.copyFromRealm(realm.where(RealmSwapOrder.class).findAll());
			List<SwapOrder> orders = new ArrayList<>();
			for (RealmSwapOrder order : realmOrders) orders.add(order.toSwapOrder());
			// The cast selects the ToLongFunction overload. reversed() puts larger updatedAt
			// values first, for example 300, 200, 100.
			orders.sort(Comparator.comparingLong((ToLongFunction<SwapOrder>) SwapOrderStore::getUpdatedAt).reversed());
			return orders;
		}
		finally
		{
			realm.close();
		}
	}
	/** Persists swap-order state to local storage. */
	public synchronized void save(SwapOrder order)
	{
		// An order without a usable id is dropped without error.
		if (order == null || order.id == null || order.id.trim().isEmpty()) return;
		// Failed orders are recorded in SwapDiagnostics with their source chain ID before the
		// write, whether or not the write later succeeds.
		if (order.status == SwapOrderStatus.FAILED)
		{
			SwapDiagnostics.record(App.instance, String.valueOf(order.fromChainId),
					"order-failed", order.failureReason);
		}

		Realm realm = Realm.getInstance(realmConfiguration);
		try
		{
			// Unlike migrateLegacyOrders, a storage exception here reaches the caller once the
			// finally block has closed Realm.
			realm.executeTransaction(txRealm -> saveInRealm(order, txRealm));
		}
		finally
		{
			realm.close();
		}
	}

	/**
	 * Merges the given order snapshots in one transaction and returns how many were written.
	 */
	public synchronized int saveAll(List<SwapOrder> orders)
	{
		// Null or empty input returns 0 without opening Realm.
		if (orders == null || orders.isEmpty()) return 0;
		int[] changedCount = new int[1];
		Realm realm = Realm.getInstance(realmConfiguration);
		try
		{
			realm.executeTransaction(txRealm -> upsertAllInRealm(orders, changedCount, txRealm));
		}
		finally
		{
			realm.close();
		}
		// The count is read only after the transaction has committed; if the transaction throws,
		// this line is not reached.
		return changedCount[0];
	}

}
