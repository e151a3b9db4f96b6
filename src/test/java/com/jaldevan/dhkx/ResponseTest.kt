/*
 * Feeds canned envelopes to JsonResponseConverter and checks the data type returned or the
 * exception thrown, the version comparison, and CallbackUtil's error relay.
 */
package com.jaldevan.dhkx

import com.jaldevan.dhkx.api.bean.CheckVersionBean
import com.jaldevan.dhkx.base.CallbackUtil
import com.jaldevan.dhkx.base.JsonResponseConverter
import com.jaldevan.dhkx.base.ResultCallback
import com.jaldevan.dhkx.exception.BizException
import com.jaldevan.dhkx.exception.LoginRequiredException
import com.jaldevan.dhkx.exception.NullObject
import com.jaldevan.dhkx.util.AppUtils
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ResponseTest : AppTest() {

    /**
     * Wraps the body in a plain 200 response, so only the JSON envelope varies between cases.
     */
    private fun <T> convert(type: Class<T>, body: String): Any? = JsonResponseConverter(type).convertResponse(
        Response.Builder().request(Request.Builder().url("http://localhost/app/version").build())
            .protocol(Protocol.HTTP_1_1).code(200).message("OK").body(ResponseBody.create(null, body)).build()
    )

    private fun ok(data: String) = """{"success":true,"code":0,"msg":"","data":$data}"""

    /**
     * Returns what the conversion threw; the !! fails the test if it returned instead.
     */
    private fun failure(code: Int) = runCatching { convert(String::class.java, """{"success":false,"code":$code,"msg":"请重试"}""") }
        .exceptionOrNull()!!

    @Test
    fun successGivesTheTypedData() {
        val bean = convert(CheckVersionBean::class.java, ok("""{"version":"1.2.0","force":true,"url":"u"}""")) as CheckVersionBean
        assertEquals(CheckVersionBean(version = "1.2.0", force = true, url = "u"), bean)
        assertEquals("plain", convert(String::class.java, ok("\"plain\"")))
        assertEquals(1, (convert(JSONObject::class.java, ok("""{"a":1}""")) as JSONObject).getInt("a"))
        assertEquals(2, (convert(JSONArray::class.java, ok("[1,2]")) as JSONArray).length())
        // Empty-string data gives NullObject rather than a CheckVersionBean.
        assertTrue(convert(CheckVersionBean::class.java, ok("\"\"")) is NullObject)
    }

    @Test
    fun failureCodesThrowTheirExceptions() {
        // Codes 1 to 3 all map to BizException carrying the server msg.
        for (code in 1..3) {
            val e = failure(code)
            assertTrue(e is BizException)
            assertEquals("请重试", e.message)
        }
        assertTrue(failure(4) is LoginRequiredException)
        assertEquals("请重试", failure(4).message)
        // Any other failing code, here 500, gives IllegalStateException.
        assertTrue(failure(500) is IllegalStateException)
    }

    @Test
    fun versionsCompareAsNumbersPartByPart() {
        // The second segment, 10 against 9, decides it.
        assertTrue(AppUtils.isNewerVersion("1.10.0", "1.9.2"))
        // 1.0 is padded with 0, so the third segment compares 1 with 0.
        assertTrue(AppUtils.isNewerVersion("1.0.1", "1.0"))
        assertFalse(AppUtils.isNewerVersion("1.0", "1.0.0"))
        // Segments compare as numbers, not text: 9 < 10 at the second one, so false even though
        // 1.9.9 has more segments.
        assertFalse(AppUtils.isNewerVersion("1.9.9", "1.10"))
    }

    @Test
    fun dispatchErrorHandsTheMessageToTheCallback() {
        var message: String? = null
        CallbackUtil.dispatchError(object : ResultCallback<String> {
            override fun onSuccess(data: String) {}
            override fun onError(msg: String) {
                message = msg
            }
        }, "网络错误")
        // The callback receives the message unchanged.
        assertEquals("网络错误", message)
    }
}
