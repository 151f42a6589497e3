// Stand-in for the app's backend server (not available here): see server.Server.
package server;

import com.google.gson.JsonObject;

/** Server stand-in handlers: a user's account (wallet). */
class Wallet {
    private final Store db;

    Wallet(Store db) {
        this.db = db;
    }

    /** monneyInfo: AccountResult{account_info} of me. */
    Object account(Server.Req q) {
        Store.Account a = db.account(Accounts.auth(q).id);
        JsonObject o = new JsonObject();
        o.addProperty("balance_pool", a.balance_pool);
        o.addProperty("out_rf_pool", a.out_rf_pool);
        o.addProperty("in_rf_pool", a.in_rf_pool);
        o.addProperty("refund_pool", a.refund_pool);
        o.addProperty("accum_charge_amount", "0.00");
        o.addProperty("accum_refund_amount", "0.00");
        JsonObject r = new JsonObject();
        r.add("account_info", o);
        return r;
    }
}
