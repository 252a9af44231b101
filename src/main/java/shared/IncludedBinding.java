package shared;

import androidx.viewbinding.ViewBinding;

// Stands for a generated view binding of an included layout; the holder takes it as its second view.
public interface IncludedBinding extends ViewBinding {
}
