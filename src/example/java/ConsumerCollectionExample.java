/*
 * Registers two consumers, one printing the value and one printing it upper-cased, then hands a
 * single value to the collection; with no argument the value is "hello".
 */
import com.briritix.util.ConsumerCollection;

/**
 * Broadcasts one value to two consumers: {@code ConsumerCollectionExample [value]}.
 */
public class ConsumerCollectionExample {

    public static void main(String[] args) {
        String value = args.length > 0 ? args[0] : "hello";
        ConsumerCollection<String> consumers = new ConsumerCollection<>();
        consumers.addConsumer(v -> System.out.println("first consumer got: " + v));
        consumers.addConsumer(v -> System.out.println("second consumer got: " + v.toUpperCase()));
        consumers.allAccept(value);
    }
}
