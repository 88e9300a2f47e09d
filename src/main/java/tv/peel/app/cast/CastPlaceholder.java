package tv.peel.app.cast;

/**
 * Empty placeholder class in the cast package.
 */
class CastPlaceholder {
}
