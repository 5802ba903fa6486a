/*
 * Plugs into Retrofit as a converter factory: every response body goes to a MultiListener built
 * for the declared type, and every request body to a new RequestBodyConverter, whatever the
 * annotations.
 */
package api

import com.google.android.exoplayer2.source.hls.MultiListener
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class ApiConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        return MultiListener(type) as Converter<ResponseBody, *>
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>?,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        return RequestBodyConverter()
    }

}
