package reflect

/**
 * Combines annotated element and classifier and adds no members of its own.
 */
public interface KFunctionBase<out T> : KAnnotatedElement, KClassifier
