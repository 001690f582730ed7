package app.di2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Fabrica uma [ViewModel] no momento em que o Android precisa criá-la,
 * delegando a criação ao provider registrado no mapa para a classe pedida.
 */
class ViewModelFactory(
    @JvmField val viewModelProviders: Map<Class<out ViewModel>, @JvmSuppressWildcards javax.inject.Provider<ViewModel>>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // A class missing from the map makes get() unreachable and throws, so every ViewModel
        // requested must be registered under its exact class, not a supertype.
        return (viewModelProviders[modelClass]?.get()
            ?: throw TypeCastException("null cannot be cast to non-null type T")) as T
    }
}
