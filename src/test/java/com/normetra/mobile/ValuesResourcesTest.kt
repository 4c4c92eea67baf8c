package com.normetra.mobile

import android.app.Application
import com.normetra.mobile.core.extensions.fromResources
import com.normetra.mobile.core.models.CharSequenceHolder
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The values resources resolve through the app's text holders: format arguments and plurals. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ValuesResourcesTest {

    private val resources = RuntimeEnvironment.getApplication().resources

    @Test
    fun parametrizedResourceFormatsItsArgument() {
        // CameraBleConnectViewModel names the device in the timeout headline.
        val text = CharSequenceHolder.ParametrizedResource(
            R.string.connect_error_internet_timeout_headline, "Porch camera"
        ).fromResources(resources).toString()
        assertTrue(text, text.endsWith("Porch camera"))
    }

    @Test
    fun formattedResolvesNestedHolders() {
        // ComposableSingletonsCameraBleConnectScreen passes a holder as the argument.
        val text = CharSequenceHolder.Formatted(
            R.string.connect_setup_failure, CharSequenceHolder.Resource(R.string.retry)
        ).fromResources(resources).toString()
        assertTrue(text, text.endsWith(resources.getString(R.string.retry)))
    }

    @Test
    fun pluralPicksTheFormForItsCount() {
        // MySystemViewModel passes the authorization count as quantity and as argument.
        val one = CharSequenceHolder.Plural(R.plurals.my_system_multiuser_row_description, 1, 1)
            .fromResources(resources).toString()
        val three = CharSequenceHolder.Plural(R.plurals.my_system_multiuser_row_description, 3, 3)
            .fromResources(resources).toString()
        assertTrue(one, one.endsWith("1"))
        assertTrue(three, three.endsWith("3"))
        assertNotEquals(one.dropLast(1), three.dropLast(1))
    }
}
