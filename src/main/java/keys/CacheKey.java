package keys;

import com.bumptech.glide.load.Key;

// Stands for a library-internal type: the key of a Glide engine job.
public interface CacheKey extends Key {
}
