/*
 * Retrofit calls convert for each outgoing body; the object is serialised to bytes in one step and
 * wrapped with a UTF-8 JSON media type.
 */
package api

import com.alibaba.fastjson.JSON
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Converter

/** Sends any request body as fastjson's JSON. */
class RequestBodyConverter : Converter<Any?, RequestBody> {
    override fun convert(value: Any?): RequestBody =
        JSON.toJSONBytes(value).toRequestBody("application/json; charset=UTF-8".toMediaType())
}
