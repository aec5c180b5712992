// Stand-in for the ad SDK's type c_2; only named as a type here.
package t0;

public interface c_2 {
}
