/*
 * Component hook that HiltFragment calls once, on first attach, to inject its fragment.
 */
package ui.slideshow;

public interface SlideFragmentInjector {
     void injectThirdSlideFragment(ThirdSlideFragment fragment);
}
