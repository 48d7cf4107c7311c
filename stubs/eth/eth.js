// Stands in for the Ethereum JSON-RPC node the app's wallet talks to (di/web3/Web3Loader, setting web3.rpc.url):
// ganache on 127.0.0.1:8545 with the accounts of a fixed mnemonic. At start it compiles Token.sol with solc-js,
// deploys it from the first account, gives tokens to the next accounts, and writes $STANDINS_DIR/web3.json
// (InitWebBean: contract, chain_id, gasLimit), which the cloud stand-in serves at web3.init.url. The second and
// third accounts' addresses and the second's private key, which a person would be shown elsewhere, are printed and
// written as QR PNGs under $STANDINS_DIR/eth/ (with ZXing's encoder from the stand-in servers' classpath) for the
// app's album pick.
const fs = require("fs"), path = require("path"), { spawnSync } = require("child_process");
const ganache = require("ganache"), solc = require("solc");

const MNEMONIC = process.env.ETH_MNEMONIC || "test test test test test test test test test test test junk";
const CHAIN_ID = 1337, PORT = 8545, GAS_LIMIT = 90000, GIVE = 4, DIR = process.env.STANDINS_DIR || __dirname;
const unit = 10n ** 18n, hex = (n) => "0x" + BigInt(n).toString(16), word = (v) => BigInt(v).toString(16).padStart(64, "0");

function compile() {
  const input = { language: "Solidity", sources: { "Token.sol": { content: fs.readFileSync(path.join(__dirname, "Token.sol"), "utf8") } },
    settings: { evmVersion: "paris", outputSelection: { "*": { Token: ["evm.bytecode.object"] } } } };
  const out = JSON.parse(solc.compile(JSON.stringify(input)));
  for (const e of out.errors || []) if (e.severity === "error") throw new Error(e.formattedMessage);
  return out.contracts["Token.sol"].Token.evm.bytecode.object;
}

function qr(file, text) {
  const cp = path.join(__dirname, "..", "servers", "target", "classpath.txt");
  if (!fs.existsSync(cp)) return console.log(`eth: no ${cp} (stubs/run writes it), so no ${file}`);
  spawnSync("java", ["-cp", fs.readFileSync(cp, "utf8").trim(), "com.google.zxing.client.j2se.CommandLineEncoder",
    "--output", file, "--width", "300", "--height", "300", text], { stdio: "inherit" });
  console.log(`eth: QR ${file}: ${text}`);
}

(async () => {
  const server = ganache.server({ wallet: { mnemonic: MNEMONIC, totalAccounts: 10 }, chain: { chainId: CHAIN_ID },
    logging: { quiet: true } });
  await server.listen(PORT, "127.0.0.1");
  const rpc = (method, params = []) => server.provider.request({ method, params });
  const receipt = async (tx) => { const r = await rpc("eth_getTransactionReceipt", [tx]); if (r.status !== "0x1") throw new Error("failed: " + tx); return r; };
  const accounts = await rpc("eth_accounts");
  const supply = 1000000n * unit;
  const deploy = await rpc("eth_sendTransaction", [{ from: accounts[0], gas: hex(1500000), data: "0x" + compile() + word(supply) }]);
  const contract = (await receipt(deploy)).contractAddress;
  for (const to of accounts.slice(1, GIVE)) {
    await receipt(await rpc("eth_sendTransaction", [{ from: accounts[0], to: contract, gas: hex(GAS_LIMIT),
      data: "0xa9059cbb" + word(to) + word(1000n * unit) }]));
  }
  const config = { contract, chain_id: String(CHAIN_ID), gasLimit: GAS_LIMIT };
  fs.mkdirSync(DIR, { recursive: true });
  fs.writeFileSync(path.join(DIR, "web3.json"), JSON.stringify(config));
  console.log(`eth: ganache ${require("ganache/package.json").version} on http://127.0.0.1:${PORT} chain id ${CHAIN_ID}, mnemonic "${MNEMONIC}"`);
  console.log(`eth: token ${contract} (18 decimals), config in ${path.join(DIR, "web3.json")}`);
  for (const a of accounts.slice(0, GIVE)) {
    const bal = await rpc("eth_call", [{ to: contract, data: "0x70a08231" + word(a) }, "latest"]);
    console.log(`eth: ${a} holds ${BigInt(bal) / unit} tokens`);
  }
  const second = accounts[1], key = server.provider.getInitialAccounts()[second].secretKey;
  fs.mkdirSync(path.join(DIR, "eth"), { recursive: true });
  for (const i of [1, 2]) qr(path.join(DIR, "eth", `address-${i}.png`), accounts[i]);
  qr(path.join(DIR, "eth", "key-1.png"), key);
})().catch((e) => { console.error("eth:", e); process.exit(1); });
