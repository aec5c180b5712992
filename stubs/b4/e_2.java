// Stand-in for the ad SDK's custom event marker; only named as a type here.
package b4;

public interface e_2 {
}
