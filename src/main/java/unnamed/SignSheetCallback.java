package unnamed;

/**
 * What a sign sheet's listener answers: a value the sheet was waiting for (the wallet, the
 * user's confirmation, a warning about the requester) and a request to close the sheet.
 */
public interface SignSheetCallback {
    void accept(Object value);

    void onDismissRequest();
}
