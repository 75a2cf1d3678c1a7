// Stand-in plumbing shared by the JSON-RPC node stand-ins (ChainNode, SolanaNode): batches, responses and errors.
package com.evmusdt.phone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON-RPC 2.0 over one request body: a single request or a batch, each answered with the node's
 * result or, when the node throws an RpcError, with an error object.
 */
final class JsonRpc {

    /** A node's work for one request; params is empty when the request has none. */
    interface Node {
        Object call(JSONObject request, JSONArray params) throws Exception;
    }

    /** A node's whole JSON-RPC entry: a request body in, the answer body out. */
    interface Endpoint {
        String handle(String body) throws Exception;
    }

    private JsonRpc() {
    }

    /** Asks a node one request as its clients do; an error answer is thrown as an RpcError. */
    static Object ask(Endpoint node, String method, Object... params) throws Exception {
        JSONObject request = new JSONObject().put("jsonrpc", "2.0").put("id", 1).put("method", method)
                .put("params", new JSONArray(params));
        JSONObject answer = new JSONObject(node.handle(request.toString()));
        JSONObject error = answer.optJSONObject("error");
        if (error != null) {
            throw new RpcError(error.optInt("code"), error.optString("message"));
        }
        return answer.get("result");
    }

    /** Answers one JSON-RPC request or a batch of them. */
    static String handle(String body, Node node) throws Exception {
        if (body.trim().startsWith("[")) {
            JSONArray batch = new JSONArray(body);
            JSONArray answers = new JSONArray();
            for (int i = 0; i < batch.length(); i++) {
                answers.put(answer(batch.getJSONObject(i), node));
            }
            return answers.toString();
        }
        return answer(new JSONObject(body), node).toString();
    }

    private static JSONObject answer(JSONObject request, Node node) throws Exception {
        JSONObject response = new JSONObject().put("jsonrpc", "2.0").put("id", request.opt("id"));
        JSONArray params = request.optJSONArray("params");
        try {
            return response.put("result", node.call(request, params == null ? new JSONArray() : params));
        } catch (RpcError e) {
            JSONObject error = new JSONObject().put("code", e.code).put("message", e.getMessage());
            if (e.data != null) {
                error.put("data", e.data);
            }
            return response.put("error", error);
        }
    }

    /** A JSON-RPC error: its code, message and, where the node gives one, a data object. */
    static final class RpcError extends Exception {
        final int code;
        final JSONObject data;

        RpcError(int code, String message) {
            this(code, message, null);
        }

        RpcError(int code, String message, JSONObject data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }
}
