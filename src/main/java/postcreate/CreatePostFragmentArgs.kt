/*
 * Navigation arguments for the create-post screen, read from a Bundle that holds a parcelable
 * CreatePostParams under "params".
 */
package postcreate

import android.os.Bundle
import androidx.navigation.NavArgs
import com.lorriro.feature.newchallenge.post.create.CreatePostParams

data class CreatePostFragmentArgs(
    val params: CreatePostParams
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CreatePostFragmentArgs {
            // Setting the class loader lets the bundle unparcel CreatePostParams with this class's
            // own loader.
            bundle.classLoader = CreatePostFragmentArgs::class.java.classLoader
            // A missing key and a stored null fail separately, each with an
            // IllegalArgumentException.
            if (!bundle.containsKey("params")) {
                throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
            }
            val params = bundle.getParcelable<CreatePostParams>("params")
                ?: throw IllegalArgumentException("Argument \"params\" is marked as non-null but was passed a null value.")
            return CreatePostFragmentArgs(params)
        }
    }
}
