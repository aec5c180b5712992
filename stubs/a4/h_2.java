// Stand-in for the ad SDK's type h_2; only named as a type here.
package a4;

public interface h_2 {
}
