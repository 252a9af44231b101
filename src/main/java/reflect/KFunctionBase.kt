/*
 * Combines the annotated-element and classifier reflection types and adds no members.
 */
package reflect

import kotlin.reflect.KAnnotatedElement
import kotlin.reflect.KClassifier

public interface KFunctionBase<out T> : KAnnotatedElement, KClassifier
