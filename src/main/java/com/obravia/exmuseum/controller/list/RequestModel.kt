/*
 * Holds a request URL, query parameters and an optional custom JSON parser.
 */
package com.obravia.exmuseum.controller.list

import java.util.HashMap

data class RequestModel(var url: String, var params: Map<String, Any?>, val parseJson: ((json: String) -> Any?)? = null)
