package app.melravio

import androidx.core.splashscreen.SplashScreen
import kotlin.jvm.internal.FunctionAdapter

/**
 * Equality and hash use only getFunctionDelegate(), so kind plays no part in comparing instances.
 */
class StateProvider(val block: Function0<*>, val kind: Int) : SplashScreen.KeepOnScreenCondition, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = block

    override fun shouldKeepOnScreen(): Boolean = block.invoke() as Boolean

    override fun equals(other: Any?): Boolean = other is SplashScreen.KeepOnScreenCondition && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
